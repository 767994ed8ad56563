package model.utils;

import view.dialogs.ProgressDialog;

//SQUELETTE A REMPLIR
public class DeZipper {
	public static Thread DezipVideotheque(ProgressDialog dialog, String path) {return new Thread();}
}
