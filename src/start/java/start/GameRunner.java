package start;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Runs the app as a device that holds another cha.chg: the one a test class names with {@link Cha},
 * or the file of the system property start.config.
 */
public class GameRunner extends RobolectricTestRunner {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Cha {
        /** The cha.chg file, relative to the project. */
        String value();
    }

    private final String config;

    public GameRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        Cha cha = testClass.getAnnotation(Cha.class);
        config = cha != null ? cha.value() : System.getProperty("start.config", "");
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = super.getBuildSystemApiProperties();
        if (config.isEmpty()) return properties;
        Properties copy = new Properties();
        copy.putAll(properties);
        try {
            copy.setProperty("android_resource_apk", withCha(properties.getProperty("android_resource_apk")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    /** A copy of the resource apk whose assets/cha.chg is the config's. */
    private String withCha(String apk) throws Exception {
        byte[] cha = Files.readAllBytes(Paths.get(config));
        File out = File.createTempFile("resources", ".ap_");
        out.deleteOnExit();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(apk));
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] data = entry.getName().equals("assets/cha.chg") ? cha : in.readAllBytes();
                ZipEntry copy = new ZipEntry(entry.getName());
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zip.putNextEntry(copy);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return out.getPath();
    }
}
