/*
 * Protobuf-style message holding a repeated entry field under field number 1. writeTo and
 * getSerializedSize walk the same array and skip the same null slots, so the reported size matches
 * the bytes written. New instances all share one empty array until entries is reassigned.
 */
package com.android.launcher3;

public final class RepeatedEntryMessage extends MessageBase {

  public Entry[] entries;

  public RepeatedEntryMessage() {
    // Create the shared empty array once, guarded by the common lock
    if (Entry.sharedEmptyArray == null) {
      synchronized (MessageLocks.LAZY_INIT_LOCK) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // their own array.
        if (Entry.sharedEmptyArray == null) {
          Entry.sharedEmptyArray = new Entry[0];
        }
      }
    }
    this.entries = Entry.sharedEmptyArray;
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutput output) throws CodedOutput.WriteException {
    // A null or empty array writes nothing; the same case makes getSerializedSize return 0.
    if (this.entries != null && this.entries.length > 0) {
      int i = 0;
      while (true) {
        Entry[] entryArr = this.entries;
        if (i >= entryArr.length) {
          return;
        }
        Entry element = entryArr[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
        i++;
      }
    }
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (this.entries != null && this.entries.length > 0) {
      int i = 0;
      while (true) {
        Entry[] entryArr = this.entries;
        if (i >= entryArr.length) {
          break;
        }
        Entry element = entryArr[i];
        if (element != null) {
          size += CodedOutput.computeMessageSize(1, element);
        }
        i++;
      }
    }
    return size;
  }
}
