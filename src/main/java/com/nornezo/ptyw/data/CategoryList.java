/*
 * Wraps one list of Episode entries, which starts empty and is never null.
 */
package com.nornezo.ptyw.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 子菜单数据。
 */
public class CategoryList
{
	public List<Episode> items = new ArrayList<Episode>();
}
