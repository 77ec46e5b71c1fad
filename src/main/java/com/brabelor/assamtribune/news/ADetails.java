/*
 * Reads the category, the position and an optional list from the starting intent, shows that
 * article, and keeps its favourite state in DatabaseHelper_Favourites, keyed by the article's app
 * link id. The favourite image is redrawn from a database lookup after each toggle rather than
 * from a local flag, so it shows what was actually stored. On back, the favourites case reports
 * result 2 to the caller.
 */
package com.brabelor.assamtribune.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabelor.assamtribune.R;
import com.brabelor.lazylist.ImageLoader;
import com.brabelor.newslib.helper.DatabaseHelper_Favourites;
import com.brabelor.newslib.template.ArticleCls;
import com.brabelor.newslib.template.ImageCls;
import com.brabelor.newslib.utilities.Utilities;

import java.util.ArrayList;

/**
 * One article: title, date, image and content, with a toggle that keeps it in the favourites. It
 * shows the article at "position" of the deep link's "Arraylist", or else of the list AHome shows.
 */
public class ADetails extends ABase {

	ArticleCls article;
	String strCategory;
	DatabaseHelper_Favourites databaseHelper_Favourites;
	ImageView imgvwFavourite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adetails);
		Bundle extras = getIntent().getExtras();
		strCategory = extras.getString("category");
		// Without the "Arraylist" extra, the position indexes AHome's static list, so that list
		// must still hold what the caller showed; a position outside the chosen list throws in
		// get.
		ArrayList<ArticleCls> alArticles = extras.containsKey("Arraylist")
				? extras.<ArticleCls>getParcelableArrayList("Arraylist") : AHome.alArticleCls;
		article = alArticles.get(extras.getInt("position"));

		xtxtvwHdrTitle.setText(strCategory);
		xtxtvwHdrTitle.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.xtxtvwDetailTitle)).setText(article.getStrTitle());
		((TextView) findViewById(R.id.xtxtvwDetailDate)).setText(Utilities.formatDate(article.getStrPubDate()));
		((TextView) findViewById(R.id.xtxtvwDetailContent)).setText(Html.fromHtml("" + article.getStrContent()));
		ImageView imgvwDetail = (ImageView) findViewById(R.id.ximgvwDetail);
		// The image is loaded only when the container exists, has at least one image and the first
		// URL is not the "#NA#" marker; in every other case the view is hidden, so it leaves no
		// empty space.
		if (article.getImageContainer() != null && article.getImageContainer().getAlCustomImages().size() > 0
				&& !"#NA#".equalsIgnoreCase(((ImageCls) article.getImageContainer().getAlCustomImages().get(0)).getStrImageURL())) {
			new ImageLoader(this, false).DisplayImage(
					((ImageCls) article.getImageContainer().getAlCustomImages().get(0)).getStrImageURL(), imgvwDetail);
		} else {
			imgvwDetail.setVisibility(View.GONE);
		}

		databaseHelper_Favourites = new DatabaseHelper_Favourites(this);
		imgvwFavourite = (ImageView) findViewById(R.id.ximgvwFavourite);
		showFavourite();
		imgvwFavourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap asks the database again, so the toggle follows the stored state: a
				// stored article is deleted by its app link id, and an absent one is added whole.
				if (isFavourite())
					databaseHelper_Favourites.deleteNews(article.getStrAppLinkID());
				else
					databaseHelper_Favourites.addNews(article);
				showFavourite();
			}
		});
	}

	private boolean isFavourite() {
		return databaseHelper_Favourites.getNews(article.getStrAppLinkID()) != null;
	}

	private void showFavourite() {
		imgvwFavourite.setImageResource(isFavourite() ? R.drawable.favourite : R.drawable.favourite_off);
	}

	/**
	 * Opened from the favourites, back returns result 2 so AHome reloads that list.
	 */
	@Override
	public void onBackPressed() {
		// The category text is compared, ignoring case, with the localized favourites label;
		// opened from any other category, back finishes with no result set.
		if (getString(R.string.favourites).equalsIgnoreCase(strCategory)) {
			Intent data = new Intent();
			data.putExtra("category", strCategory);
			setResult(2, data);
		}
		finish();
	}
}
