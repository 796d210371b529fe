package nativesdk.ad.adcore.libs.task;

import android.os.AsyncTask;

/**
 * onPreExecute on the caller's thread, doInBackground on a background thread, onPostExecute on the
 * main thread, started by execute().
 */
public abstract class PoolAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
