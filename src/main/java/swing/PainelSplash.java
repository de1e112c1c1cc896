/*
 * A borderless window shown while updates are checked. abrir builds it and shows it, and fechar
 * disposes it.
 */
package swing;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class PainelSplash extends JWindow {

	/**
	 * Mostra a janela centralizada com o aviso da verificacao.
	 */
	public void abrir() {
		// Each call adds another label, so abrir is meant to run once per window.
		add(new JLabel("Verificando atualizações...", SwingConstants.CENTER));
		setSize(300, 80);
		// A null reference component centres the window on the screen.
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Fecha a janela.
	 */
	public void fechar() {
		dispose();
	}

}
