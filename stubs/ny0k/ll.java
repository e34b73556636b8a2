package ny0k;

import com.konylabs.android.KonyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the app runtime's asset reader.
 */
public class ll {

   /** The named asset read into Properties, or null when it can't be read. */
   public static Properties cF(String name) {
      try (InputStream in = KonyApplication.getAppContext().getAssets().open(name)) {
         Properties properties = new Properties();
         properties.load(in);
         return properties;
      } catch (IOException e) {
         return null;
      }
   }
}
