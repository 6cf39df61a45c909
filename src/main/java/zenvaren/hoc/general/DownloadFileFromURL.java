package zenvaren.hoc.general;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileFromURL {

    /**
     * Fetches pUrl into pFolder/pName, or into pFolder plus the last segment of the URL's path
     * when pName is empty. An error answer leaves no file behind, since doCheckExistFile decides
     * whether a clip is fetched again.
     */
    public static void downloadFile(String pUrl, String pFolder, String pName) throws Exception {
        URL url = new URL(pUrl);
        String name = pName;
        if (name.trim().equals("")) {
            name = url.getPath().substring(url.getPath().lastIndexOf("/") + 1);
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + pUrl);
            }
            File file = new File(pFolder, name);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception ex) {
                file.delete();
                throw ex;
            }
        } finally {
            connection.disconnect();
        }
    }
}
