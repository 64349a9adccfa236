/*
 * Hands out increasing log ids and saves the latest through Saver, so numbering continues across
 * launches. initCreator must run before get.
 */
package com.games.gp.sdks.applog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 本地保存的 id
 */
class IDCreator {
	private static AtomicLong mLng = new AtomicLong(1);

	static void initCreator() {
		mLng.set(getId());
	}

	static long get() {
		// If 41 was saved, initCreator sets 41 and the next call returns 42, which is then saved.
		long id = mLng.addAndGet(1);
		saveId(id);
		return id;
	}

	private static void saveId(long id) {
		Saver.saveLong("___log_id___", id);
	}

	private static long getId() {
		return Saver.getLong("___log_id___");
	}
}
