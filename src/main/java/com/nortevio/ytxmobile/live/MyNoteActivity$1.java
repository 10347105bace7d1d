package com.nortevio.ytxmobile.live;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MyNoteActivity$1
  implements View.OnClickListener
{
  final MyNoteActivity this$0;

  MyNoteActivity$1(MyNoteActivity this$0)
  {
    this.this$0 = this$0;
  }

  @Override
  public void onClick(View v) {
    // The enter and exit calls bracket the reload and must stay paired around it.
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Reloads notes starting from 0.
    this.this$0.loadNotes(0L);
    NBSEventTraceEngine.onClickEventExit();
  }
}
