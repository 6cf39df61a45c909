/*
 * Stand-in for Firebase Storage's StorageReference: a path inside the local bucket folder that
 * FirebaseStorage names.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File bucket;
    private final String path;

    StorageReference(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(bucket, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Copies the object at this path into destinationFile. The task's listeners run on the main
     * thread; it fails when there is no bucket or no such object.
     */
    public Task<FileDownloadTask.TaskSnapshot> getFile(File destinationFile) {
        try {
            File object = bucket == null ? null : new File(bucket, path);
            if (object == null || !object.isFile()) {
                throw new FileNotFoundException("Object does not exist at location: " + path);
            }
            Files.copy(object.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(new FileDownloadTask.TaskSnapshot());
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
    }
}
