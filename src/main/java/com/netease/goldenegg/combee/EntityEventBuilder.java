/*
 * Builds an EntityEvent through a fixed order of calls, checked by a small state machine: entity,
 * optionally id, possibly further entity and id pairs, then one of Post, Patch or Delete, and
 * finally Build. Each entity call appends the class's api segment to a path, and each id call
 * appends the id. A call made out of order throws UnsupportedOperationException naming the
 * expected and actual states. Build serializes the operation's entity with Gson.
 */
package com.netease.goldenegg.combee;

import com.google.gson.Gson;
import com.netease.goldenegg.combee.Message.MessageTypeEnum;
import com.netease.goldenegg.combee.Message.OperationEnum;
import com.netease.goldenegg.combee.reflection.ReflectionMeta;

public class EntityEventBuilder {
  private enum BuildStateEnum {
    Created,
    EntityProvided,
    EntityIdProvided,
    StructIdProvided,
    EntityIdAllProvided,
    OperationProvided
  }

  /**
   * Class name of the most recent entity call. Post and Patch require their entity to have exactly
   * this class, so a subclass is rejected.
   */
  private String lastEntityType;
  private StringBuilder entityUrlBuilder;
  private OperationEnum eventOperation;
  private Object eventEntity;

  private BuildStateEnum buildState;

  public EntityEventBuilder() {
    entityUrlBuilder = new StringBuilder();
    buildState = BuildStateEnum.Created;
  }

  public EntityEventBuilder entity(Object entity) {
    // Allowed at the start or right after an id, which nests paths. If ReflectionMeta gives users
    // and posts for two classes, entity(u).id("7").entity(p) yields /users/7/posts. A null entity
    // throws NullPointerException at getClass.
    if (buildState != BuildStateEnum.Created && buildState != BuildStateEnum.EntityIdProvided && buildState != BuildStateEnum.StructIdProvided) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal state, expected [%s|%s|%s] actual [%s]",
          BuildStateEnum.Created.toString(),
          BuildStateEnum.EntityIdProvided.toString(),
          BuildStateEnum.StructIdProvided.toString(),
          buildState.toString()));
    }

    entityUrlBuilder.append(String.format("/%s", ReflectionMeta.getApiFromClass(entity.getClass())));
    lastEntityType = entity.getClass().getName();
    buildState = BuildStateEnum.EntityProvided;

    return this;
  }

  public EntityEventBuilder id(String id) {
    if (buildState != BuildStateEnum.EntityProvided) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal state, expected [%s] actual [%s]",
          BuildStateEnum.EntityProvided.toString(),
          buildState.toString()));
    }

    // The id is appended as given, with no escaping; a null id appends the text null.
    entityUrlBuilder.append(String.format("/%s", id));
    buildState = BuildStateEnum.EntityIdProvided;

    return this;
  }

  public EntityEventBuilder Post(Object entity) {
    // Post needs an entity segment with no id after it, for example /users rather than /users/7.
    if (buildState != BuildStateEnum.EntityProvided) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal state, expected [%s] actual [%s]",
          BuildStateEnum.EntityProvided.toString(),
          buildState.toString()));
    }
    if (entity == null) {
      throw new NullPointerException("[Combee.EntityEventBuilder.Fatal] post event of null entity");
    }

    if (!entity.getClass().getName().equals(lastEntityType)) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal entity type, expected [%s] actual [%s]",
          lastEntityType, entity.getClass().getName()));
    }

    eventOperation = OperationEnum.Post;
    eventEntity = entity;
    buildState = BuildStateEnum.OperationProvided;

    return this;
  }

  public EntityEventBuilder Patch(Object entity) {
    // Patch, like Delete, requires the path to end with an id.
    if (buildState != BuildStateEnum.EntityIdProvided && buildState != BuildStateEnum.StructIdProvided) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal state, expected [%s] actual [%s]",
          BuildStateEnum.EntityProvided.toString(),
          buildState.toString()));
    }
    if (entity == null) {
      throw new NullPointerException("[Combee.EntityEventBuilder.Fatal] patch event of null entity");
    }

    if (!entity.getClass().getName().equals(lastEntityType)) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal entity type, expected [%s] actual [%s}]",
          lastEntityType, entity.getClass().getName()));
    }

    eventOperation = OperationEnum.Patch;
    eventEntity = entity;
    buildState = BuildStateEnum.OperationProvided;

    return this;
  }

  public EntityEventBuilder Delete(Object entity) {
    // Delete skips the null and type checks, so a null entity becomes the JSON text null in Build.
    if (buildState != BuildStateEnum.EntityIdProvided && buildState != BuildStateEnum.StructIdProvided) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal state, expected [%s] actual [%s]",
          BuildStateEnum.EntityProvided.toString(),
          buildState.toString()));
    }

    eventOperation = OperationEnum.Delete;
    eventEntity = entity;
    buildState = BuildStateEnum.OperationProvided;

    return this;
  }


  /**
   * For entity(user).id("7").Patch(user), where ReflectionMeta gives users, Build returns an event
   * of type EntityEvent with api /users/7, method Patch and the user as the JSON body. State is
   * not reset, so a second Build returns an equal event.
   */
  public EntityEvent Build() {
    if (buildState != BuildStateEnum.OperationProvided) {
      throw new UnsupportedOperationException(String.format("[Combee.EntityEventBuilder.Fatal] illegal state, expected [%s] actual [%s]",
          BuildStateEnum.OperationProvided.toString(),
          buildState.toString()));
    }

    String bodyJson = new Gson().toJson(eventEntity);

    EntityEvent ret = new EntityEvent(MessageTypeEnum.EntityEvent,
        entityUrlBuilder.toString(), eventOperation, bodyJson);

    return ret;
  }

}
