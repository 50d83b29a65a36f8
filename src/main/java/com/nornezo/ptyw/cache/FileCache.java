/*
 * Stores byte streams as files in one directory and reads them back as bitmaps, naming each file
 * from a CRC32 of its key. getCachePath is the one mapping that loadBitmap, saveToCache and
 * deleteFromCache share, so a key saved by one is found by the others. With a null directory every
 * path is null, so loads give null and saves and deletes give false.
 */
package com.nornezo.ptyw.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.CRC32;

public class FileCache
{
	String cacheDir = null;

	public FileCache(String cacheDir)
	{
		this.cacheDir = cacheDir;

		if (this.cacheDir != null)
		{
			File sdir = new File(this.cacheDir);
			if (!sdir.exists())
			{
				// mkdirs also creates missing parents; if it fails, later saves fail when the
				// FileOutputStream is opened and return false.
				sdir.mkdirs();
			}
		}
	}

	public Bitmap loadBitmap(String cacheKey)
	{
		Bitmap result = null;

		try
		{
			String file = getCachePath(cacheKey);

			if (file != null)
			{
				File cfile = new File(file);

				// Null comes back for a missing file, for data BitmapFactory cannot decode, and
				// for any thrown exception.
				if (cfile.exists()) 
				{					
					result = BitmapFactory.decodeFile(file, CommonUtils.getDecodeOptions());
				}
			}
		}
		catch (Exception ex)
		{
			DebugLog.logError("test", "getPictureFromCache() Error : urlPath="
					+ cacheKey + ", e=" + ex.getMessage());
		}

		return result;
	}

	/**
	 * Copies until read returns no bytes. The input stream is left open for the caller. Returns
	 * false, and deletes what was written, when the file could not be written whole.
	 */
	public boolean saveToCache(String key, InputStream in)
	{
		boolean isWriteSuccess = false;
		FileOutputStream os = null;

		try
		{
			String file = getCachePath(key);

			if (file == null)
				return isWriteSuccess;

			File dfile = new File(file);
			// Truncates any file already under this key, so a save replaces the old entry.
			os = new FileOutputStream(dfile);
			byte[] buff = new byte[8096];
			int size = 0;
			int len = -1;

			in.skip(0);
			while ((len = in.read(buff)) > 0)
			{
				os.write(buff, 0, len);
				size += len;
			}
			os.flush();
			os.close();
			isWriteSuccess = true;
		}
		catch (Exception ex)
		{
			DebugLog.logError("XFileCachePool", ex.getMessage());
			try
			{
				if (os != null)
					os.close();
			}
			catch (Exception e)
			{
			}
			// os is set only once the file is open, so a failure before that leaves any existing
			// file in place.
			if (os != null)
				new File(getCachePath(key)).delete();
		}

		return isWriteSuccess;
	}

	public boolean deleteFromCache(String cacheKey)
	{
		boolean isDeleteSuccess = false;

		try
		{
			String file = getCachePath(cacheKey);

			if (file == null)
				return isDeleteSuccess;

			File cfile = new File(file);

			if (cfile.exists())
			{
				cfile.delete();
			}
			// Returns false only when no path can be built; a file that was absent, or a thrown
			// exception, still gives true.
			isDeleteSuccess = true;
		} catch (Exception ex)
		{
			isDeleteSuccess = true;
		}

		return isDeleteSuccess;
	}

	public String getCachePath(String cacheKey)
	{
		String file = null;

		if (cacheDir != null && cacheKey != null)
		{
			CRC32 crc32 = new CRC32();

			crc32.update(cacheKey.getBytes());

			// Long.toHexString drops leading zeros, so names hold one to eight hex digits; keys
			// with equal CRC32 share a file, and getBytes uses the platform default charset.
			String ckey = Long.toHexString(crc32.getValue());

			file = cacheDir + "/U" + ckey + ".tmp";
		}

		return file;
	}
}
