/*
 * Builds an HTTP task that fetches the app's common configuration, parsed as CommonConfig, from
 * the appConfig endpoint under UrlConfig.baseUrl.
 */
package com.pelnoren.student.business.common.booking;

import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.CommonConfig;
import com.lib.base.app.view.BaseActivity;

public class AppConfigRequest extends HttpTask<CommonConfig> {
    public AppConfigRequest(BaseActivity activity) {
        super(activity);
        setUrl(UrlConfig.baseUrl + "interface/common/appConfig.jsp");
    }
}
