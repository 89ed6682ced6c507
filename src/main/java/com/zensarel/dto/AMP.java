/*
 * Keeps app-wide state in static fields of an Application subclass: four boolean flags, one
 * InitialRequestResponseDto and a singleton reference. onCreate stores the running instance as the
 * singleton. getInstance returns that instance, or creates a plain one only when nothing is stored
 * yet. All state is static, so every caller and every AMP instance reads and writes the same
 * values.
 */
package com.zensarel.dto;

import android.app.Application;
import android.util.Log;

import com.zensarel.Utils.InitialRequestResponseDto;

public class AMP extends Application{
	private static AMP singleton=null;
	
	
private static boolean isAlbumname;
  private static boolean clicked;
  private static boolean localclicked;
  private static boolean mError;
	
	public static boolean isLocalclicked() {
	return localclicked;
}


public static void setLocalclicked(boolean localclicked) {
	AMP.localclicked = localclicked;
}


	public static boolean isAlbumname() {
	return isAlbumname;
}


public static void setAlbumname(boolean isAlbumname) {
	AMP.isAlbumname = isAlbumname;
}


	private static InitialRequestResponseDto  dto;

	public static AMP getSingleton() {
		return singleton;
	}


	public static void setSingleton(AMP singleton) {
		AMP.singleton = singleton;
	}


	public static boolean isClicked() {
		return clicked;
	}


	public static void setClicked(boolean clicked) {
		AMP.clicked = clicked;
	}


	public static AMP getInstance(){
        if(singleton == null){
              singleton = new AMP();
        }
        return singleton;
  }
	@Override
	public void onCreate() {
		super.onCreate();
		singleton=this;
		
	}
	/**
	 * This is an instance method, but it reads the static field, so any AMP instance returns the
	 * same DTO.
	 */
	public InitialRequestResponseDto getDto() {
		return dto;
	}
	
	/**
	 * The log line runs only for a non-null DTO because it calls getDescription on it. A null
	 * argument is still stored and clears the shared value.
	 */
	public void setDto(InitialRequestResponseDto dto) {
		if(dto != null){
		Log.d("Application", "SET...size->"+dto+"Second song->"+dto.getDescription());
		}
		AMP.dto = dto;
	}


	public static boolean ismError() {
		return mError;
	}


	public static void setmError(boolean mError) {
		AMP.mError = mError;
	}

		

}
