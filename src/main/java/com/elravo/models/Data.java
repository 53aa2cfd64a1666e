/*
 * Turns an array of groups into (group name, teams) pairs, one per group, in input order.
 */
package com.elravo.models;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class Data {
	public static final String TAG = Data.class.getSimpleName();

	public static List<Pair<String, StandingModel[]>> getAllData(
			GroupModel[] data) {

		List<Pair<String, StandingModel[]>> res = new ArrayList<>();
		// A null array throws at data.length, and an empty one yields an empty list.
		for (int i = 0; i < data.length; i++) {
			
			
			
			res.add(new Pair<String, StandingModel[]>(data[i].getName(),
					data[i].getTeams()));
		}

		return res;
	}
}
