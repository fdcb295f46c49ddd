package ch.vellerel.shop;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStorageHandler {

    /**
     * Saves a Serializable object persistently in the phone's local storage.
     *
     * @param context The context of the caller.
     * @param name    The name of the saved file.
     * @param object  The object to be saved.
     * @return true if the saving process was successful, false otherwise.
     */
    public static boolean saveObject(Context context, String name, Object object) {
        if (context == null) {
            return false;
        }

        // MODE_PRIVATE replaces any existing file of the same name.
        try (FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            // A non-Serializable object throws NotSerializableException, an IOException, so the
            // method returns false.
            os.writeObject(object);

            return true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Loads an object from the specified file.
     *
     * @param context The context of the caller.
     * @param name    The name of the file.
     * @return The loaded object, null is returned if any error occurred.
     */
    public static <T> T loadObject(Context context, String name) {
        if (context == null) {
            return null;
        }

        T object = null;

        try (FileInputStream fis = context.openFileInput(name);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // Because of type erasure this cast is not checked here, so a stored object of another
            // type fails with a ClassCastException where the caller assigns the result.
            object = (T) is.readObject();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // Null is returned for a missing file, unreadable data, a null context or a stored null
        // alike.
        return object;
    }

}
