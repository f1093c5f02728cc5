package com.sysavio.cms.portal.content.server.title;

import org.junit.jupiter.api.Test;
import com.sysavio.cms.portal.content.server.title.thumbnail.TitleThumbnailService;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

class TpThumbScratchTest
{
    @Test
    void thumb()
    {
        System.out.println("RESULT " + HibernateContext.getContext().execute(s -> new TitleThumbnailService().getThumbnailPath(1L, null)));
    }
}
