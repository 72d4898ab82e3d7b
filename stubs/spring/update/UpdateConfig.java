// Stand-in for the update library's UpdateConfig (spring.update), which no registry serves under
// this name. getConfig() is the one configuration that the builder chain is called on. The app
// never starts a version check, so the stand-in keeps none of the settings.
package spring.update;

import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.creator.DefaultNeedDownloadCreator;
import spring.update.creator.DefaultNeedInstallCreator;
import spring.update.creator.DefaultNeedUpdateCreator;
import spring.update.model.CheckEntity;
import spring.update.model.UpdateParser;
import spring.update.strategy.MyStrategy;

public class UpdateConfig {

    private static UpdateConfig config;

    public static synchronized UpdateConfig getConfig() {
        if (config == null) {
            config = new UpdateConfig();
        }
        return config;
    }

    public UpdateConfig checkEntity(CheckEntity checkEntity) {
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        return this;
    }

    public UpdateConfig updateDialogCreator(DefaultNeedUpdateCreator updateDialogCreator) {
        return this;
    }

    public UpdateConfig downloadDialogCreator(DefaultNeedDownloadCreator downloadDialogCreator) {
        return this;
    }

    public UpdateConfig installDialogCreator(DefaultNeedInstallCreator installDialogCreator) {
        return this;
    }

    public UpdateConfig strategy(MyStrategy strategy) {
        return this;
    }

    public UpdateConfig checkCB(UpdateCheckCB checkCB) {
        return this;
    }

    public UpdateConfig downloadCB(UpdateDownloadCB downloadCB) {
        return this;
    }
}
