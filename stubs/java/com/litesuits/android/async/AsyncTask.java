// Stand-in for litesuits' AsyncTask: runs through android.os.AsyncTask.
package com.litesuits.android.async;

@SuppressWarnings("deprecation")
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * Only onPreExecute, doInBackground and onPostExecute are forwarded to the wrapped
     * android.os.AsyncTask. The progress updates and cancelling that litesuits' AsyncTask offers
     * are not available here.
     */
    private final android.os.AsyncTask<Params, Progress, Result> task =
            new android.os.AsyncTask<Params, Progress, Result>() {
                @Override
                protected void onPreExecute() {
                    AsyncTask.this.onPreExecute();
                }

                @Override
                protected Result doInBackground(Params... params) {
                    return AsyncTask.this.doInBackground(params);
                }

                @Override
                protected void onPostExecute(Result result) {
                    AsyncTask.this.onPostExecute(result);
                }
            };

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    /** Call on the main thread: onPreExecute runs here, onPostExecute comes back here. */
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        task.execute(params);
        return this;
    }
}
