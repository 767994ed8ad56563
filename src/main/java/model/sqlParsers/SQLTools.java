package model.sqlParsers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

//Les outils d'une connexion a un fichier de donnees
public class SQLTools {
	public Connection conn;
	public Statement stat;
	public PreparedStatement prep;
	public ResultSet rs;
}
