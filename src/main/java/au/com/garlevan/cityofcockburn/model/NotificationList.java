/*
 * Wraps a list of CocNotification objects behind a getter and setter, with no further logic.
 */
package au.com.garlevan.cityofcockburn.model;

import java.util.List;

public class NotificationList {
	List<CocNotification> notificationList;

	public List<CocNotification> getNotificationList() {
		return notificationList;
	}

	public void setNotificationList(List<CocNotification> notificationList) {
		this.notificationList = notificationList;
	}
	
	
}
