/*
 * Plain holder for a device's registration id and device type string, with getters and setters
 * that apply no checks.
 */
package au.com.garlevan.cityofcockburn.model;

public class Device {

	private String deviceRegistrationId;
	private String deviceType;

	public String getDeviceRegistrationId(){
		return deviceRegistrationId;
	}	
	public void setDeviceRegistrationId(String deviceId){
		deviceRegistrationId = deviceId;
	}

	public String getDeviceType(){
		return deviceType;
	}	
	public void setDeviceType(String deviceName){
		deviceType = deviceName;
	}
}
