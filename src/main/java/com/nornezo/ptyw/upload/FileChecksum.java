/*
 * Computes a file's CRC32 by streaming it through a CheckedInputStream in 128 KB reads, and
 * returns the value as a decimal string, or "-1" when the file can't be opened or read.
 */
package com.nornezo.ptyw.upload;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * 计算文件CRC32值
 *
 */
public class FileChecksum {
	
	public static int bufferSize = 128 * 1024; 
	
	public static String computeCrc32(String filePath) {
		long crc32 = -1L;
		try {
			CheckedInputStream checksum = new CheckedInputStream( new FileInputStream(filePath), new CRC32());
			byte[] buff = new byte[bufferSize];
			// The bytes read are discarded; the CRC accumulates as a side effect of each read.
			while (checksum.read(buff) >= 0) {}
			crc32 = checksum.getChecksum().getValue();
			checksum.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return String.valueOf(crc32);
	}
	
}
