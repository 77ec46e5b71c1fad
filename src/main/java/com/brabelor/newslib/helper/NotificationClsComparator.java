/*
 * Sorts notifications by ID in descending order, so IDs 3, 7 and 5 come out as 7, 5, 3. Equal IDs
 * compare as 0.
 */
package com.brabelor.newslib.helper;

import com.brabelor.newslib.template.NotificationCls;

import java.util.Comparator;

public class NotificationClsComparator implements Comparator<NotificationCls> {

	@Override
	public int compare(NotificationCls lhs, NotificationCls rhs)
	{
		return (lhs.getiNotificationiID() > rhs.getiNotificationiID()) ? -1
				: (lhs.getiNotificationiID() < rhs.getiNotificationiID()) ? 1
						: 0;

	}
}
