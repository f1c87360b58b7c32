package com.lanbedex.dm.framework.attachments
