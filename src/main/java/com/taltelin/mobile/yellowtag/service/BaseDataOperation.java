package com.taltelin.mobile.yellowtag.service;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.taltelin.mobile.provider.ApplicationContentProvider;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class that subclasses should inherit from to perform data operations on the YellowTag database
 */
public abstract class BaseDataOperation {

    /**
     * Method that executes an ArrayList of {@link ContentProviderOperation} objects in a batch
     * 
     * @param contentResolver
     *            context resolver of the performing context
     * @param operations
     *            a list of ContentProviderOperations to process in a batch
     * @throws ApplicationException
     *             thrown when either the batch operation fails or a system exception occurs and
     *             the batch operation could not be attempted
     */
    protected void executeOperationsInBatch(ContentResolver contentResolver, List<ContentProviderOperation> operations)
            throws ApplicationException {
        // applyBatch needs an ArrayList, so the list is copied into one; any List can be passed
        // in.
        try {
            contentResolver.applyBatch(ApplicationContentProvider.getAuthority(),
                    new ArrayList<ContentProviderOperation>(operations));
        }
        catch (RemoteException e) {
            throw new ApplicationException("Could not update database", e);
        }
        catch (OperationApplicationException e) {
            throw new ApplicationException("Could not update database", e);
        }        
    }
}
