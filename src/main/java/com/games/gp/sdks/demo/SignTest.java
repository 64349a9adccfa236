/*
 * Logs the serial number of this app's first signing certificate, read in four different ways so
 * the results can be compared on one device. test1 and test4 always use GET_SIGNATURES: test1
 * reads the installed package and test4 parses the APK file found at getPackageCodePath. test2 and
 * test3 read the same two sources but switch to GET_SIGNING_CERTIFICATES on API 28 and above. Each
 * test passes signatures[0] and a label to getSign, which decodes the certificate and logs its
 * serial number.
 */
package com.games.gp.sdks.demo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignTest {

    /**
     * Asks the package manager for the installed package's signature list and logs only the first
     * entry, with no branch on the API level.
     */
    public static void test1(Context ctx) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
        getSign("getPackageInfo.signatures", packageInfo.signatures[0]);
    }

    public static void test2(Context ctx) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = ctx.getPackageManager();
        boolean isNewVersion = false;
        Signature[] signatures;
        // From API 28 (P) the signers are read through signingInfo, which is filled only when
        // GET_SIGNING_CERTIFICATES is requested. The flag added to the label shows which branch
        // ran, e.g. [true] on Android 9 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isNewVersion = true;
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            signatures = packageInfo.signingInfo.getApkContentsSigners();
        } else {
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        }
        getSign("getPackageInfo(区分安卓版本)[" + isNewVersion + "]", signatures[0]);
    }

    public static void test3(Context ctx) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = ctx.getPackageManager();
        boolean isNewVersion = false;
        // getPackageCodePath gives the path of the app's own APK, so the signature is read by
        // parsing that archive rather than from the installed package record.
        String apkPath = ctx.getPackageCodePath();
        Signature[] signatures;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isNewVersion = true;
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNING_CERTIFICATES);
            signatures = packageInfo.signingInfo.getApkContentsSigners();
        } else {
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        }
        getSign("通过getPackageArchiveInfo(区分安卓版本)[" + isNewVersion + "]", signatures[0]);
    }

    /**
     * Parses the archive as test3 does, but always with GET_SIGNATURES, whatever the API level.
     */
    public static void test4(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        String apkPath = ctx.getPackageCodePath();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        getSign("通过getPackageArchiveInfo.signatures", packageInfo.signatures[0]);
    }

    /**
     * 输出签名证书的序列号
     */
    private static void getSign(String point, Signature sign) {
        try {
            // The Signature bytes are the encoded certificate, which the X.509 factory decodes.
            // getSerialNumber returns a BigInteger, which is logged in decimal.
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(
                    new ByteArrayInputStream(sign.toByteArray()));
            String signNumber = cert.getSerialNumber().toString();
            Log.i("Unity", point + " | getSign: " + signNumber);
        } catch (CertificateException e) {
            Log.i("Unity", point + " | getSign Err: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
