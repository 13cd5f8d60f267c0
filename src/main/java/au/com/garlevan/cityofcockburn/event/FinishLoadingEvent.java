/*
 * Carries which kind of content has finished loading, as one of the two int type constants; the
 * no-argument constructor leaves the type at zero.
 */
package au.com.garlevan.cityofcockburn.event;

public class FinishLoadingEvent {

	public static final int EMERGENCY_CONTACT_EVENT_CONTENT_TYPE = 1;
	public static final int SURVIVAL_KIT_ITEMS_EVENT_CONTENT_TYPE = 2;
	
	private int m_contentType;
	
	public FinishLoadingEvent() {}
	
	public FinishLoadingEvent(int type) {
		
		m_contentType = type;
	}
	
	public int getContentType() {
		
		return m_contentType;
	}
	
	public void setContentType(int type) {
		
		m_contentType = type;
	}
}
