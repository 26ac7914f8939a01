/*
 * Drives the search screen by filling one shared results list from the recent-items data source
 * and telling the view to redraw. An empty query loads recent items; otherwise it loads text
 * matches. A click then reads that same list by position, so the view's adapter must index the
 * list returned by getResults. attachView has to run before any other call, since every path uses
 * the view. Opening an app, a contact or a web search saves the current search text, asks the ad
 * manager for a possible interstitial and closes the screen.
 */
package com.rendanex.base.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import com.rendanex.base.AppPrefs;
import com.rendanex.base.datasource.RecentDataSource;
import com.rendanex.base.model.AppElement;
import com.rendanex.base.model.IRecent;
import com.rendanex.base.model.Recent;
import com.rendanex.base.ui.ads.InterstitialAdManager;
import com.rendanex.base.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
	
	private SearchContract.SearchView view;
	private RecentDataSource recentDataSource;
	private InterstitialAdManager adManager;


	/**
	 * Shared with the view through getResults; each query callback clears and refills it in place
	 * rather than replacing it, so the reference handed out stays current.
	 */
	private List<IRecent> results;
	
	public SearchPresenter(RecentDataSource recentDataSource, InterstitialAdManager adManager) {
		this.recentDataSource = recentDataSource;
		this.adManager = adManager;
		results = new ArrayList<>();

	}

	@Override
	public void destroy() {
		adManager.reportCount();
	}


	@Override
	public void onItemClick(int position) {

		view.hideKeyboard();
		// Read before the premium check, so the position must be a valid index even for rows a
		// free user cannot open.
		IRecent recent = results.get(position);

		// Free users can open only positions 0 to 6; position 7, for example, opens the upgrade
		// screen instead. When the permission row is present it takes position 0 and counts toward
		// this limit.
		if (!AppPrefs.getInstance().isPaid() && position > 6) {
			view.openUpgradedPremium();
			return;
		}

		switch (recent.getType()) {
			case Recent.TYPE_APP:
				AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
				view.launchApplication(((AppElement) recent).getPackageName());
				adManager.requestShow(70);
				view.closeScreen();
				break;

			case Recent.TYPE_PERMISSION:
				// The permission row stores the contact type as its content string, which is how a
				// contact-permission row is recognised here.
				if (recent.getContent().equals(String.valueOf(Recent.TYPE_CONTACT))) {
					view.requestContactPermission();
				}
				break;

			case Recent.TYPE_CONTACT:
				AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
				view.openContactDetail(recent.getExtraId());
				adManager.requestShow(70);
				view.closeScreen();
				break;

			case Recent.TYPE_OPEN_SEARCH:
				AppPrefs.getInstance().setLastKeySearch(view.getKeySearch());
				view.openWebSearch(view.getKeySearch());
				adManager.requestShow(70);
				view.closeScreen();
				break;

			default:
				break;
		}
	}


	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// voice recognition request
			case 1011:
				handleVoiceResult(resultCode, data);
				break;
			default:
				break;
		}
	}

	@Override
	public void attachView(SearchContract.SearchView view) {
		this.view = view;
	}

	@Override
	public void search(String query) {
		if (TextUtils.isEmpty(query)) {
			loadRecentItems();
			return;
		}

		// Results arrive in a callback, and the list is rebuilt only there, so the view keeps
		// showing the previous rows until it fires.
		recentDataSource.queryRecentsByText(query, new io.reactivex.functions.Consumer<List<IRecent>>() {
			@Override
			public void accept(List<IRecent> iRecents) {
				results.clear();
				// Add "give permission to read contact" entry
				if (!PermissionUtils.hasReadContactsPermission(view.getViewContext())) {
					results.add(Recent.builder()
							.type(Recent.TYPE_PERMISSION)
							.content(String.valueOf(Recent.TYPE_CONTACT))
							.build());
				}

				results.addAll(iRecents);
				// The query was already checked non-empty at the top, so the web-search row is
				// appended as the last row.
				if (!TextUtils.isEmpty(query))
					results.add(Recent.builder().type(Recent.TYPE_OPEN_SEARCH).build());

				view.refreshList();
			}
		});
	}

	@Override
	public void loadRecentItems() {
		// Refills the list from queryRecentsByCount with the arguments 1 and 12, without the
		// permission and web-search rows that search adds.
		recentDataSource.queryRecentsByCount(1, 12, new io.reactivex.functions.Consumer<List<IRecent>>() {
			@Override
			public void accept(List<IRecent> iRecents) {
				results.clear();
				results.addAll(iRecents);

				view.animateRefreshList();
			}
		});
	}

	@Override
	public void toggleVoiceSearch() {
		// Starts voice input when voice is the default input (long press on the voice button), else
		// the keyboard.
		if (AppPrefs.getInstance().isDefaultInputMethod())
			view.showVoiceInput(true);
		else
			view.showKeyboardInput(true);
	}


	private void handleVoiceResult(int resultCode, Intent data) {
		// Only a successful result that carries data is used; the recogniser's first result
		// becomes the search text.
		if (resultCode == Activity.RESULT_OK && data != null) {
			ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			view.setSearchText(result.get(0));
		}
	}

	@Override
	public String getQuery() {
		return null;
	}

	@Override
	public List<IRecent> getResults() {
		return results;
	}

}
