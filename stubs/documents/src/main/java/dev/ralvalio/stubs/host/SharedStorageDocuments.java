/*
 * Stands in for the system's shared-storage documents provider (authority
 * com.android.externalstorage.documents), which a device has and Robolectric lacks: the folders a user
 * picks with the system's tree picker are read and written through it. Document ids are "primary:<path>"
 * under Environment.getExternalStorageDirectory(), as on a device. install() registers it as the host's part.
 * Cursors have the columns asked for, in their order. Robolectric's resolver calls DocumentsProvider's
 * five-argument query, which refuses it; the shadow Query answers it with the query arguments the system's
 * resolver sends instead. Use it as @Config(shadows = SharedStorageDocuments.Query.class).
 */
package dev.ralvalio.stubs.host;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowContentResolver;

public class SharedStorageDocuments extends DocumentsProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String[] DOCUMENT = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
        Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};

    public static void install(Context context) {
        SharedStorageDocuments provider = new SharedStorageDocuments();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        provider.attachInfoForTesting(context, info);
        ShadowContentResolver.registerProviderInternal(AUTHORITY, provider);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File file(String id) throws FileNotFoundException {
        if (!id.startsWith("primary:")) throw new FileNotFoundException(id);
        return new File(Environment.getExternalStorageDirectory(), id.substring("primary:".length()));
    }

    private static String id(File f) {
        String root = Environment.getExternalStorageDirectory().getPath();
        return "primary:" + (f.getPath().equals(root) ? "" : f.getPath().substring(root.length() + 1));
    }

    private static void row(MatrixCursor c, File f) {
        int flags = Document.FLAG_SUPPORTS_DELETE | (f.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
        // Every file gets application/octet-stream here, while the system's external storage
        // provider derives the type from the file name's extension.
        c.newRow().add(Document.COLUMN_DOCUMENT_ID, id(f))
            .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
            .add(Document.COLUMN_DISPLAY_NAME, f.getName()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
            .add(Document.COLUMN_FLAGS, flags).add(Document.COLUMN_SIZE, f.length());
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // The projection is ignored and only these four columns are returned, while the system's
        // provider builds its root cursor from the projection it is given.
        MatrixCursor c = new MatrixCursor(new String[] {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_TITLE, Root.COLUMN_FLAGS});
        c.addRow(new Object[] {"primary", "primary:", "Internal storage", Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD});
        return c;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        File f = file(documentId);
        if (!f.exists()) throw new FileNotFoundException(documentId);
        MatrixCursor c = new MatrixCursor(projection != null ? projection : DOCUMENT);
        row(c, f);
        return c;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) throws FileNotFoundException {
        MatrixCursor c = new MatrixCursor(projection != null ? projection : DOCUMENT);
        File[] children = file(parentDocumentId).listFiles();
        if (children != null) for (File f : children) row(c, f);
        return c;
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        return documentId.startsWith(parentDocumentId.endsWith(":") ? parentDocumentId : parentDocumentId + "/");
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName) throws FileNotFoundException {
        File f = new File(file(parentDocumentId), displayName);
        try {
            if (Document.MIME_TYPE_DIR.equals(mimeType) ? !f.mkdirs() : !f.createNewFile()) throw new FileNotFoundException("exists: " + f);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return id(f);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        File f = file(documentId);
        // A directory that still has entries cannot be deleted here, since File.delete fails on
        // it, while the system's provider deletes a directory's contents first.
        if (!f.delete()) throw new FileNotFoundException(documentId);
    }

    @Implements(DocumentsProvider.class)
    public static class Query extends ShadowContentProvider {
        @RealObject private DocumentsProvider real;

        @Implementation
        protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return real.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
        }
    }
}
