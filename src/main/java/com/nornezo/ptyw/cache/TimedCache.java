/*
 * The trimming happens only in the constructor; nothing here bounds files written later.
 */
package com.nornezo.ptyw.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A file cache bounded in size: on creation it deletes the oldest files of its folder until the
 * rest fit in maxBytes.
 */
public class TimedCache extends FileCache
{
	public TimedCache(String cacheDir, long maxBytes)
	{
		super(cacheDir);
		File[] files = cacheDir == null ? null : new File(cacheDir).listFiles();
		if (files == null)
		{
			return;
		}
		// Newest first, so the files kept are the newest whose running total fits; every file
		// after that point is deleted, e.g. sizes 4, 3, 5 with maxBytes 8 keep the first two.
		Arrays.sort(files, new Comparator<File>()
		{
			public int compare(File a, File b)
			{
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long total = 0;
		for (File f : files)
		{
			total += f.length();
			if (total > maxBytes)
			{
				f.delete();
			}
		}
	}
}
