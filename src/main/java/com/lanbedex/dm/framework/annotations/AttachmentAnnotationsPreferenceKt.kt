package com.lanbedex.dm.framework.annotations
