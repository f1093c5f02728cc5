/*
 * Checks whether a list of titles all share one content class. Each title is loaded through an
 * injected title manager and its content class id is collected; the check fails as soon as a
 * second distinct id appears, and otherwise succeeds with the shared id.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.portal.content.client.rpc.title.ContentClassCheck;
import com.sysavio.cms.portal.content.client.rpc.title.ContentClassCheckResponse;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.ITitleManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentClassCheckImpl implements ContentClassCheck, NeptuneRemoteService {
    private ITitleManager titleManager = InjectionUtil.injectInstance("cms/TitleManagerProxy/local", ITitleManager.class);

    @Override
    public ContentClassCheckResponse titlesAreOfTheSameContentClass(List<Long> titleIds) throws NeptuneException {
        // Ends as the last title's class id, which on success is the shared one; an empty list
        // succeeds with a null id.
        Long contentClassId = null;
        Set<Long> contentClassIds = new HashSet<>();
        Title title = null;
        for(Long titleId : titleIds) {
            title = titleManager.get(titleId);
            contentClassId = title.getContentClassId();
            // A null id counts as a distinct value in the HashSet, so a title without a class next
            // to one with a class fails the check.
            contentClassIds.add(contentClassId);
            // Returns on the first mismatch, so later titles are never loaded; the failure
            // response carries no class id.
            if(contentClassIds.size() > 1) {
                ContentClassCheckResponse resp = new ContentClassCheckResponse();
                resp.setSuccess(false);
                return resp;
            }
        }
        ContentClassCheckResponse resp = new ContentClassCheckResponse();
        resp.setSuccess(true);
        resp.setContentClassId(contentClassId);
        return resp;
    }

    @Override
    public String getRelativePath() {
        return "service/content/titleService/ContentClassCheck";
    }

    @Override
    public Class<?> getServiceImplementation() {
        return this.getClass();
    }
}
