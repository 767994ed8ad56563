/*
 * Edits the HTTP proxy address and port. The constructor sizes the dialog and centres it over the
 * main frame, builds the fields prefilled from the configuration, then shows the dialog modally.
 * Validate trims both values, stores them through configController and sets the http.proxyHost and
 * http.proxyPort system properties, which the JDK's URL connections read for later HTTP requests
 * in this JVM.
 */
package view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import controller.TelsaZoController;
import view.panels.ButtonPan;

/**
 * Réglage du proxy utilisé pour les recherches sur internet : adresse et port,
 * enregistrés dans la configuration et appliqués aussitôt.
 */
public class ProxyDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	private TelsaZoController controller;
	private ButtonPan buttonPan;
	public JTextField tAddress, tPort;

	public ProxyDialog(TelsaZoController controller) {
		super(controller.telsaZoView, "Paramètres du proxy", true);
		this.controller = controller;
		setPreferredSize(new Dimension(360, 150));
		// The size is set before setCenteredDialog because centring reads getSize. Before this
		// call the size would be zero, and the dialog's corner would land at the frame's centre.
		setSize(getPreferredSize());
		setCenteredDialog(controller.telsaZoView);

		tAddress = new JTextField(controller.configController.getProxyAdd());
		tPort = new JTextField(controller.configController.getProxyPort());
		final JLabel lAddress = new JLabel("Adresse :"), lPort = new JLabel("Port :");
		// A null-layout panel that places its children on every paintComponent: labels are 70 px
		// wide, fields start at x = 80, and the second row starts at y = 2*10 + h.
		JPanel proxyPan = new JPanel(null) {
			private static final long serialVersionUID = 1L;
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				int margin = 10, h = tAddress.getPreferredSize().height, left = 80;
				lAddress.setBounds(margin, margin, left - margin, h);
				tAddress.setBounds(left, margin, getWidth() - left - margin, h);
				lPort.setBounds(margin, 2 * margin + h, left - margin, h);
				// The port field has a fixed width of 80 px, whatever the panel width.
				tPort.setBounds(left, 2 * margin + h, 80, h);
			}
		};
		proxyPan.add(lAddress);
		proxyPan.add(tAddress);
		proxyPan.add(lPort);
		proxyPan.add(tPort);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		getContentPane().add(proxyPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			// Both values are trimmed, then saved and applied as they are, even when empty.
			String address = tAddress.getText().trim(), port = tPort.getText().trim();
			controller.configController.setProxyAdd(address);
			controller.configController.setProxyPort(port);
			System.setProperty("http.proxyHost", address);
			System.setProperty("http.proxyPort", port);
		}
		dispose();
	}

	/**
	 * Centres this dialog on frame in screen coordinates. On an axis where the dialog is not
	 * smaller than the frame, it aligns with the frame's edge instead. Example: a frame at x = 100
	 * that is 800 px wide and a dialog 360 px wide give x = 100 + 440/2 = 320.
	 */
	private void setCenteredDialog(JFrame frame) {
		// getLocationOnScreen throws IllegalComponentStateException unless the frame is showing,
		// so the main frame must already be on screen.
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = getSize();

		int x;
		if (parentSize.width>mySize.width)
			x = topLeft.x + (parentSize.width-mySize.width)/2;
		else
			x = topLeft.x;

		int y;
		if (parentSize.height>mySize.height)
			y = topLeft.y + (parentSize.height-mySize.height)/2;
		else
			y = topLeft.y;
	
		setLocation(x, y);
	}
}
