package view.userControls;

import javax.swing.JFileChooser;
import java.util.ArrayList;

//SQUELETTE A REMPLIR
public class MyVideothequeChooser extends JFileChooser {
	private static final long serialVersionUID = 1L;
	public MyVideothequeChooser(String currentDir, String title, String message) {}
	public MyVideothequeChooser(String currentDir, String title, String message, ArrayList<String> existing) {}
}
