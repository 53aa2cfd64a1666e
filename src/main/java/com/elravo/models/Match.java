/*
 * Groups matches by calendar day. A first pass collects the distinct day labels in order of first
 * appearance. A second pass, once per label, gathers that day's matches and sorts them by time
 * string. Each label is then paired with its match array.
 */
package com.elravo.models;

import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Match {
	public static final String TAG = Data.class.getSimpleName();

	public static List<Pair<String, MatchModel[]>> getAllData(MatchModel[] data) {

		List<Pair<String, MatchModel[]>> res = new ArrayList<>();
		List<String> dates = new ArrayList<String>();
		int i = 0;
		for (i = 0; i < data.length; i++) {
			try {
				// Parses yyyy-MM-dd HH:mm:ss and reformats it as dd MMM yyyy, so matches at
				// different hours of one day share a label.
				SimpleDateFormat curFormater = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				Date dateObj = curFormater.parse(data[i].getTime());
				SimpleDateFormat postFormater = new SimpleDateFormat(
						"dd MMM yyyy", Locale.ENGLISH);

				String newDateStr = postFormater.format(dateObj);

				if (!dates.contains(newDateStr)) {
					dates.add(newDateStr);
				}
			} catch (Exception e) {
				// A time that fails to parse adds no label. The second pass fails on the same
				// match, so that match appears in no group.
				e.printStackTrace();

			}
		}

		for (int j = 0; j < dates.size(); j++) {
			List<MatchModel> mtch = new ArrayList<MatchModel>();

			for (i = 0; i < data.length; i++) {

				try {
					SimpleDateFormat curFormater = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
					Date dateObj = curFormater.parse(data[i].getTime());
					SimpleDateFormat postFormater = new SimpleDateFormat(
							"dd MMM yyyy", Locale.ENGLISH);

					String newDateStr = postFormater.format(dateObj);

					if (newDateStr.equals(dates.get(j))) {
						mtch.add(data[i]);

					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			Collections.sort(mtch, new Comparator<MatchModel>() {

				@Override
				public int compare(MatchModel lhs, MatchModel rhs) {
					// Plain string comparison gives chronological order because the fixed-width
					// format runs from year down to second.
					return lhs.getTime().compareTo(rhs.getTime());
				}
			});

			MatchModel[] dateMatches = new MatchModel[mtch.size()];
			mtch.toArray(dateMatches);
			res.add(new Pair<String, MatchModel[]>(dates.get(j), dateMatches));
		}

		return res;
	}
}
