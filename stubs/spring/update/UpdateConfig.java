// Stand-in for the update library's UpdateConfig (spring.update), which no registry serves under
// this name. getConfig() is the one configuration that the builder chain fills. check() sends the
// version check through okhttp, has the parser read the reply and reports the outcome to the
// check callback on the main thread; it shows no dialogs and downloads nothing. The app never
// calls check() today.
package spring.update;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.creator.DefaultNeedDownloadCreator;
import spring.update.creator.DefaultNeedInstallCreator;
import spring.update.creator.DefaultNeedUpdateCreator;
import spring.update.model.CheckEntity;
import spring.update.model.Update;
import spring.update.model.UpdateParser;
import spring.update.strategy.MyStrategy;

public class UpdateConfig {

    private static UpdateConfig config;

    private CheckEntity checkEntity;
    private UpdateParser jsonParser;
    private DefaultNeedUpdateCreator updateDialogCreator;
    private DefaultNeedDownloadCreator downloadDialogCreator;
    private DefaultNeedInstallCreator installDialogCreator;
    private MyStrategy strategy;
    private UpdateCheckCB checkCB;
    private UpdateDownloadCB downloadCB;

    public static synchronized UpdateConfig getConfig() {
        if (config == null) {
            config = new UpdateConfig();
        }
        return config;
    }

    public UpdateConfig checkEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    public UpdateConfig updateDialogCreator(DefaultNeedUpdateCreator updateDialogCreator) {
        this.updateDialogCreator = updateDialogCreator;
        return this;
    }

    public UpdateConfig downloadDialogCreator(DefaultNeedDownloadCreator downloadDialogCreator) {
        this.downloadDialogCreator = downloadDialogCreator;
        return this;
    }

    public UpdateConfig installDialogCreator(DefaultNeedInstallCreator installDialogCreator) {
        this.installDialogCreator = installDialogCreator;
        return this;
    }

    public UpdateConfig strategy(MyStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateConfig checkCB(UpdateCheckCB checkCB) {
        this.checkCB = checkCB;
        return this;
    }

    public UpdateConfig downloadCB(UpdateDownloadCB downloadCB) {
        this.downloadCB = downloadCB;
        return this;
    }

    /**
     * GETs the check URL with the parameters in its query. A reply the parser turns into an
     * Update with a version name is reported as hasUpdate, or as onCheckIgnore when the parser
     * marked it ignored; any other reply as noUpdate. A failed call or a parser exception is
     * reported as onCheckError with the HTTP status (-1 when no reply came) and the message.
     */
    public void check() {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpUrl.Builder url = HttpUrl.parse(checkEntity.getUrl()).newBuilder();
        if (checkEntity.getParams() != null) {
            for (Map.Entry<String, String> entry : checkEntity.getParams().entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkCB != null) {
                            checkCB.onCheckError(-1, e.toString());
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                Runnable report;
                try {
                    String text = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final Update update = jsonParser.parse(text);
                    report = new Runnable() {
                        @Override
                        public void run() {
                            if (checkCB == null) {
                                return;
                            }
                            if (update == null || TextUtils.isEmpty(update.getVersionName())) {
                                checkCB.noUpdate();
                            } else if (update.isIgnore()) {
                                checkCB.onCheckIgnore(update);
                            } else {
                                checkCB.hasUpdate(update);
                            }
                        }
                    };
                } catch (final Exception e) {
                    report = new Runnable() {
                        @Override
                        public void run() {
                            if (checkCB != null) {
                                checkCB.onCheckError(response.code(), e.toString());
                            }
                        }
                    };
                }
                main.post(report);
            }
        });
    }
}
