package model.utils;

import java.util.Map;

import view.dialogs.ProgressDialog;

//SQUELETTE A REMPLIR
public class Zipper {
	public static Thread zipIt(ProgressDialog dialog, String path, Map<String, String> films) {return new Thread();}
}
