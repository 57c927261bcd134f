/*
 * Places the log directory on external storage in a folder named by ToonMetaData.TOON_FILE_NAME,
 * with logs in its log subfolder; these values are fixed when the interface is first initialized.
 */
package com.syvero.toon.core.utils.log;

import android.os.Environment;

import com.syvero.toon.core.utils.ToonMetaData;
import com.solvotec.logger.ILogConfig;

public interface ToonLogConfig extends ILogConfig {

    String APP_DIR_NAME = ToonMetaData.TOON_FILE_NAME;
    String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;
    String DIR_APP_LOG = DIR_APP_NAME + "/log";

}
