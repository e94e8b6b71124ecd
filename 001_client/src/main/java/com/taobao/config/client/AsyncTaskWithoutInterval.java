package com.taobao.config.client;

/**
 * Tag interface for marking an AsyncTask as having no idle interval before next iteration.
 */
interface AsyncTaskWithoutInterval extends AsyncTask {

}
