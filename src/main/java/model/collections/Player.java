package model.collections;

//Un lecteur video : son nom et le chemin de son programme
public class Player {
	private int id;
	private String name;
	private String path;

	public Player() {}

	public Player(int id, String name, String path) {
		this.id = id;
		this.name = name;
		this.path = path;
	}

	public int getId() {return id;}
	public String getName() {return name;}
	public String getPath() {return path;}
	public void setId(int id) {this.id = id;}
	public void setName(String name) {this.name = name;}
	public void setPath(String path) {this.path = path;}
}
