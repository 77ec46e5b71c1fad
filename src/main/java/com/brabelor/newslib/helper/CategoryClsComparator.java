/*
 * Sorts categories by ascending display order, so order 1 comes before 3 and equal orders tie.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.CategoryCls;

import java.util.Comparator;

public class CategoryClsComparator implements Comparator<CategoryCls>
{
	@Override
	public int compare(CategoryCls lhs, CategoryCls rhs) 
	{
		if(lhs.getiDisplayOrder()>rhs.getiDisplayOrder())
		{
			return 1;
		}
		else if(lhs.getiDisplayOrder()<rhs.getiDisplayOrder())
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
}
