/*
 * Writes an A4 PDF with one page per film. A single film and a whole videotheque go through the
 * same generate method. Each page has the title and a two-column table, with the poster on the
 * left and the labelled fields on the right, followed by the synopsis. Empty fields are left out,
 * and a missing poster leaves its cell blank. Errors are printed and not thrown.
 */
package model.utils;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.TreeMap;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import model.collections.InfoArchitecture;

//Imprime en PDF la fiche d'un film, ou le livre de tous les films d'une vidéothèque (une fiche par page)
public class PDFGenerator {
	private static final Font fTitre = new Font(Font.HELVETICA, 18, Font.BOLD);
	private static final Font fGras = new Font(Font.HELVETICA, 10, Font.BOLD);
	private static final Font fNormal = new Font(Font.HELVETICA, 10);

	public void generateFiche(InfoArchitecture infos, String path) {
		// A single film is wrapped in a one-element list, so it gets the same layout as a book
		// page.
		generate(Collections.singletonList(infos), path);
	}

	public void generateBook(TreeMap<String, InfoArchitecture> films, String path) {
		// TreeMap values come in sorted key order, so the pages follow the order of the keys.
		generate(films.values(), path);
	}

	private void generate(Collection<InfoArchitecture> films, String path) {
		Document doc = new Document(PageSize.A4);
		try {
			PdfWriter.getInstance(doc, new FileOutputStream(path));
			doc.open();
			// An empty collection still yields a document with a single message instead of no page
			// at all.
			if (films.isEmpty())
				doc.add(new Paragraph("Aucun film trouvé.", fNormal));
			for (InfoArchitecture infos : films) {
				// A new page is asked for before each film, so every film starts on its own page.
				doc.newPage();
				addFiche(doc, infos);
			}
			doc.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addFiche(Document doc, InfoArchitecture infos) throws Exception {
		Paragraph titre = new Paragraph(infos.titre, fTitre);
		titre.setSpacingAfter(12);
		doc.add(titre);

		// Relative widths 1:2: the poster gets a third of the page width and the fields two
		// thirds.
		PdfPTable table = new PdfPTable(new float[] { 1, 2 });
		table.setWidthPercentage(100);
		PdfPCell affiche = new PdfPCell();
		try {
			// If the poster can't be loaded, the exception is ignored and the empty, borderless
			// cell made above is used instead.
			Image img = Image.getInstance(infos.affiche);
			// Scaled to fit 160 by 240 points with its proportions kept.
			img.scaleToFit(160, 240);
			affiche = new PdfPCell(img, false);
		} catch (Exception e) {
			//Pas d'affiche
		}
		affiche.setBorder(PdfPCell.NO_BORDER);
		table.addCell(affiche);

		PdfPCell champs = new PdfPCell();
		champs.setBorder(PdfPCell.NO_BORDER);
		addChamp(champs, InfoArchitecture.sTitreOriginal, infos.titreOriginal);
		addChamp(champs, InfoArchitecture.sDateDeSortie, infos.dateDeSortie);
		addChamp(champs, InfoArchitecture.sAnneeDeSortie, infos.anneeDeSortie);
		addChamp(champs, InfoArchitecture.sPublicType, infos.publicType);
		addChamp(champs, InfoArchitecture.sDuree, infos.duree);
		addChamp(champs, InfoArchitecture.sGenre, infos.genre);
		addChamp(champs, InfoArchitecture.sRealisateur, infos.realisateur);
		addChamp(champs, InfoArchitecture.sActeurs, infos.acteurs);
		addChamp(champs, InfoArchitecture.sNotePresse, infos.notePresse);
		addChamp(champs, InfoArchitecture.sNoteSpec, infos.noteSpec);
		table.addCell(champs);
		doc.add(table);

		Paragraph synopsis = new Paragraph(infos.synopsis, fNormal);
		synopsis.setSpacingBefore(12);
		doc.add(synopsis);
	}

	private void addChamp(PdfPCell cell, String nom, String valeur) {
		// Null or empty values are skipped, so no label appears without a value.
		if (valeur != null && !valeur.isEmpty()) {
			Paragraph p = new Paragraph();
			p.add(new Chunk(nom, fGras));
			p.add(new Chunk(valeur, fNormal));
			cell.addElement(p);
		}
	}
}
