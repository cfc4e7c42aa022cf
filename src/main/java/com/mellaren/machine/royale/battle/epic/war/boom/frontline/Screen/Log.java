/*
 * Holds a tag string and two static message methods whose bodies are empty, so calls to them
 * produce no output.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.Screen;

public class Log
{
	public static String TAG = "LOGS";
	public static void log(String message)
	{
	}
	
	public static void dlog(String message)
	{
	}
}
