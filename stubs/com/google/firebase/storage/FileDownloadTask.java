/*
 * Stand-in for Firebase Storage's FileDownloadTask: only its snapshot type is used, as the result
 * of StorageReference.getFile.
 */
package com.google.firebase.storage;

public class FileDownloadTask {
    public static class TaskSnapshot {
    }
}
