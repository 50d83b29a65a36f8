/*
 * Shared enums for task status codes and page types, plus a lookup from a status name to its code.
 */
package com.nornezo.ptyw.magic;

public class MagicTypes {
	public static enum TaskStatus {
		EXIST(1), UPLOADING(2), SUCCESS(3), ERROR(4), CANCEL(5), PARTDONE(6);
		public int code;

		private TaskStatus(int code) {
			this.code = code;
		}
	}
	
	public enum PageType {

		REMOTE(0), DETAIL(1), PICTURE(2);

		public int value;

		PageType(int value) {
			this.value = value;
		}

		/**
		 * Linear scan over all constants; returns null when no constant has the value, e.g. 5.
		 */
		PageType fromValue(int value) {
			for (PageType pageType : PageType.values()) {
				if (pageType.value == value) {
					return pageType;
				}
			}
			return null;
		}

	}

	/**
	 * Matching is by exact, case-sensitive constant name. Any other name, such as "uploading" or
	 * null, yields ERROR's code 4.
	 */
	public static int codeOf(String name) {
		for (TaskStatus s : TaskStatus.values()) {
			if (s.name().equals(name)) {
				return s.code;
			}
		}
		return TaskStatus.ERROR.code;
	}

}
