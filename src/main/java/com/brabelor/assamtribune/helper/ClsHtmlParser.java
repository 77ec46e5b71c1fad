/*
 * Downloads a weather web page with jsoup and turns each table row into an EntWeather holding a
 * city, a maximum and a minimum taken from the row's first three cells. The one method opens the
 * connection, checks for HTTP 200, parses the page and walks the tr elements. An IOException is
 * printed, and the list built so far is returned.
 */
package com.brabelor.assamtribune.helper;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ClsHtmlParser {

	public ClsHtmlParser() {
	}

	

	public ArrayList<EntWeather> getWeatherDetails() {
		ArrayList<EntWeather> entWeather = new ArrayList<EntWeather>();
		try {
			Document document = null;
			Connection con = Jsoup.connect(
					"http://www.dailynews.example/weather.html")
					.userAgent(
							"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/535.21 (KHTML, like Gecko) Chrome/19.0.1042.0 Safari/535.21")
					.timeout(50000);
			Connection.Response resp = con.execute();
			if (resp.statusCode() == 200) {
				document = con.get();
			}
			 Elements elements = document.select("tr");
			 for (Element tableRow : elements) {
				 EntWeather weather = new EntWeather();
				 // getAllElements includes the row itself and its descendants. A row with no text
				 // leaves the entity's fields unset, but the entity is still added.
				 Elements tableDatas = tableRow.getAllElements();
				 if(tableDatas.hasText()) {
					 // td:eq(0), td:eq(1) and td:eq(2) pick cells by their position among
					 // siblings, giving city, maximum and minimum.
					 weather.setStrCity(tableDatas.select("td:eq(0)").text());
					 weather.setStrMax(tableDatas.select("td:eq(1)").text());
					 weather.setStrMin(tableDatas.select("td:eq(2)").text());
				 }
				 entWeather.add(weather);
			 }
		

		} catch (IOException e) {
			e.printStackTrace();
		} 
		return entWeather;
	}

	
}
