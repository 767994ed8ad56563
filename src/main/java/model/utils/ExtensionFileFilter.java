package model.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//SQUELETTE A REMPLIR
public class ExtensionFileFilter extends FileFilter {
	public ExtensionFileFilter(String description, String[] extensions) {}
	public boolean accept(File f) {return true;}
	public String getDescription() {return "";}
}
