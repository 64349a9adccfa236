/*
 * Builds each endpoint URL by appending a fixed path to one private root; H5GameAPI posts its
 * request bodies to these constants.
 */
package com.games.gp.sdks.h5game;

public class H5GameUrl {


    /**
     * Every endpoint below is this root plus a path, so changing it moves all three groups. These
     * are compile-time constants, so classes that read them hold the joined literal and must be
     * rebuilt after an edit.
     */
    private static final String SERVER_ROOTS = "https://api.gameservice.example/";
    public static final String fruitparty_raffling = SERVER_ROOTS + "fruitparty/raffling";
    public static final String fruitparty_itk = SERVER_ROOTS + "fruitparty/itk";
    public static final String fruitparty_exr = SERVER_ROOTS + "fruitparty/exr";
    public static final String fruitparty_prr = SERVER_ROOTS + "fruitparty/prr";
    public static final String fruitparty_usr = SERVER_ROOTS + "fruitparty/usr";
    public static final String turntable_raffling = SERVER_ROOTS + "turntable/raffling";
    /**
     * This constant's path does not repeat its own name, unlike the other constants here.
     */
    public static final String turntable_raffling2 = SERVER_ROOTS + "turntable/rafflingByConsumeServerCoin";
    public static final String turntable_itk = SERVER_ROOTS + "turntable/itk";
    public static final String turntable_exr = SERVER_ROOTS + "turntable/exr";
    public static final String turntable_prr = SERVER_ROOTS + "turntable/prr";
    public static final String turntable_bpr = SERVER_ROOTS + "turntable/bpr";
    public static final String turntable_gbdr = SERVER_ROOTS + "turntable/gbdr";


    public static final String seabedrisk_raffling = SERVER_ROOTS + "seabedrisk/raffling";
    public static final String seabedrisk_itk = SERVER_ROOTS + "seabedrisk/itk";
    public static final String seabedrisk_exr = SERVER_ROOTS + "seabedrisk/exr";
    public static final String seabedrisk_prr = SERVER_ROOTS + "seabedrisk/prr";
    public static final String seabedrisk_bpr = SERVER_ROOTS + "seabedrisk/bpr";

}
