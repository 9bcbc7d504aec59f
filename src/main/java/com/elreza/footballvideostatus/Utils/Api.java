/*
 * Static strings holding the base URL of the operations API and the names of its individual
 * operations.
 */
package com.elreza.footballvideostatus.Utils;

public class Api {

    public static String baseurl = "http://api.example/statsapp/api/operations_update/";

    public static String video = "getvideo";
    public static String NewDevice = "newdevice";
    public static String randomVideo = "getrandomvideo";
    public static String adv = "getadsapp";
    public static String advKey = "getappadvkey";

}
