// Stand-in da aplicacao de negocio que o Bootstrap dispara; a real nao faz parte deste projeto.
public class Aplicacao {

	public static void main(String[] args) {
		System.out.println("Aplicacao iniciada: " + String.join(" ", args));
	}

}
