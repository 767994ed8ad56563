package controller;

import model.TelsaZoModel;

//SQUELETTE A REMPLIR
public class StatisticsController {
	public StatisticsController(TelsaZoModel model) {}
}
